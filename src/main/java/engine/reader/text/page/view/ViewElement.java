package engine.reader.text.page.view;

public class ViewElement {
    public final int x;
    public final int y;
    public final int kind;

    public ViewElement(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
