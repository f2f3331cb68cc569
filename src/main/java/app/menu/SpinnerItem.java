/*
 * Pairs a stored int with its display label. Adapters show the label through toString.
 */
package app.menu;

public final class SpinnerItem {
    public final String label;
    public final int value;

    public SpinnerItem(int value, String label) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
