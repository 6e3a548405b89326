package book.engine.text.ui.widget;

/** The view the reader draws its pages on. */
public interface ViewWidget {
}
