package com.melbedor.android.model.filters;

import com.melbedor.android.model.Tag;
import com.melbedor.android.utils.StringUtils;

class FilterSelection$1 implements StringUtils.StringConverter<Tag> {
    final FilterSelection owner;

    FilterSelection$1(FilterSelection filterSelection) {
        owner = filterSelection;
    }

    @Override
    public String convert(Tag tag) {
        // Each tag contributes its numeric id as text, e.g. 42 becomes "42".
        return String.valueOf(tag.getId());
    }
}
