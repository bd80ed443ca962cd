package unnamed;

import android.util.JsonReader;

import java.io.Reader;

// Lottie's JsonReader for animation files, handed on to Android's streaming JsonReader.
public class AnimationJsonReader {
    public final JsonReader json;

    public AnimationJsonReader(Reader in) {
        json = new JsonReader(in);
    }
}
