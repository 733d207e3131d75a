/*
 * One small feature icon of a tire (制动, 冬季, ...): the drawable resource to show and the name
 * that pops up when the icon is tapped. Built by the tire screen, one per feature flag set to "1".
 */
package com.telnovan.customer.bean;

public class TireTinyIconBean {

    /**
     * A drawable resource id, not a server value; 0 until set.
     */
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
