// Stand-in for FlycoTabLayout (not available here): written from the app's calls.
package com.flyco.tablayout.listener;

/** One tab of a CommonTabLayout: its title and the drawable resources for both states. */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
