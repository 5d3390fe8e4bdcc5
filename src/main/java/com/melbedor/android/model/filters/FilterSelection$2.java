package com.melbedor.android.model.filters;

import com.melbedor.android.utils.StringUtils;

class FilterSelection$2 implements StringUtils.StringConverter<FilterCondition> {
    final FilterSelection owner;

    FilterSelection$2(FilterSelection filterSelection) {
        owner = filterSelection;
    }

    @Override
    public String convert(FilterCondition filterCondition) {
        // Each condition contributes its key, e.g. NO_IAPS gives "no-iap".
        return filterCondition.getKey();
    }
}
