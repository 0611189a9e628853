/*
 * Headline with content size 25, reduced to 12 in clock mode.
 */
package sk.selsavo.framework_ng.components;

import sk.selsavo.framework_ng.ForActivity;

public class SubHeadline extends Headline {

    public SubHeadline() {
        contentSize = 25;

        if (ForActivity.inClock) {
            contentSize = 12;
        }
    }

}
