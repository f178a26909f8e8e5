// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: the material of a
// self-rendered native ad, here a plain placeholder (fixed texts and a grey media view).
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class ATNativeMaterial {
    private static final int MEDIA_HEIGHT_DP = 160;

    public String getTitle() {
        return "Sample ad";
    }

    public String getDescriptionText() {
        return "A placeholder ad";
    }

    public String getAdFrom() {
        return "Ad";
    }

    public String getCallToActionText() {
        return "Open";
    }

    public View getAdMediaView(Context context) {
        View media = new View(context);
        media.setBackgroundColor(Color.LTGRAY);
        media.setMinimumHeight((int) (MEDIA_HEIGHT_DP * context.getResources().getDisplayMetrics().density));
        return media;
    }
}
