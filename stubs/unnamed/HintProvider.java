package unnamed;

// A parent view that supplies the hint of the text field inside it (as TextInputLayout does).
public interface HintProvider {
    CharSequence getHint();
}
