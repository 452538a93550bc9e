/*
 * Callback that reports the adapter position of a clicked list row.
 */
package icoo.cc.chinagroup.ui.home;

public interface ItemOnClickListener {
    void onItemClick(int position);
}
