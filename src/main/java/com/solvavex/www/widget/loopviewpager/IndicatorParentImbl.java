/*
 * Contract for a pager host that updates an indicator through a registered listener and controls
 * automatic scrolling.
 */
package com.solvavex.www.widget.loopviewpager;

public interface IndicatorParentImbl {

    void onReDraw(int indicatorCount);
    void setIndicatorListener(IndicatorListener indicatorListener);
    int getIndicatorCount();
    void startAutoScroll();
    void stopAutoScroll();

}
