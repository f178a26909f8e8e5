// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: which views of a
// self-rendered native ad count as clicks and which one closes it.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private List<View> clickViewList = new ArrayList<>();
    private View closeView;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> views) {
        clickViewList = views;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View view) {
        closeView = view;
    }
}
