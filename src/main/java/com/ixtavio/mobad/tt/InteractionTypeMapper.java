/*
 * Two independent switches over the same TT interaction type produce a click report's action and
 * target values.
 */
package com.ixtavio.mobad.tt;

/**
 * Turns a TT interaction type (2 browser, 3 landing page, 4 app download, 5 phone call) into the
 * click report's action ("1" open a page, "2" download, "3" call) and target ("1" in the app,
 * "2" in the browser, "" none).
 */
final class InteractionTypeMapper {

    private InteractionTypeMapper() {
    }

    static String toClickAction(int interactionType) {
        switch (interactionType) {
            case 4:
                return "2";
            case 5:
                return "3";
            default:
                // Every type except 4 and 5 counts as opening a page; for example, 9 gives action
                // "1".
                return "1";
        }
    }

    static String toClickTarget(int interactionType) {
        switch (interactionType) {
            case 2:
                return "2";
            case 3:
                return "1";
            default:
                // Types 4 and 5, like unknown types, have no target. For example, 4 gives action
                // "2" with target "".
                return "";
        }
    }
}
