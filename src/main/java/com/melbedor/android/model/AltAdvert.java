package com.melbedor.android.model;

import com.avocarrot.androidsdk.CustomModel;

/**
 * An advert backed by an Avocarrot custom model.
 */
public class AltAdvert implements ListItem {

    /**
     * Lets an Avocarrot CustomModel sit in the same lists as App and Advert items.
     */
    private CustomModel customModel;

    public AltAdvert(CustomModel customModel) {
        this.customModel = customModel;
    }

    public CustomModel getCustomModel() {

        return customModel;
    }
}
