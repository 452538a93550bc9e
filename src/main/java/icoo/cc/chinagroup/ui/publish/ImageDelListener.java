/*
 * Reports the adapter position whose delete icon the user tapped.
 */
package icoo.cc.chinagroup.ui.publish;

public interface ImageDelListener {
    void onClickDel(int position);
}
