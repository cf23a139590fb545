/*
 * Callback that receives one chosen string through onChoice.
 */
package reader.dialog;

public interface ChoiceListener {
    void onChoice(String choice);
}
