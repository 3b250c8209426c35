/*
 * Static slot for a HomeActivity; the messaging service calls it only when it is non-null.
 */
package com.telnetor.sjjanewdesign.Model;

import com.telnetor.sjjanewdesign.Activity.HomeActivity;

public class Delegate {
    public static HomeActivity theHomepage;
}
