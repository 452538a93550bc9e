/*
 * Callback with a single signal that a leave-words action succeeded.
 */
package icoo.cc.chinagroup.ui.home;

public interface LeaveWordsListener {
    void onSuccess();
}
