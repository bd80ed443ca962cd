package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.UncheckedIOException;

// Shaped like Lottie's JsonUtils/FloatParser: reads a number, or the first number of an array.
public class JsonValues {
    public static Object readScaled(AnimationJsonReader reader, float scale) {
        try {
            JsonReader json = reader.json;
            boolean array = json.peek() == JsonToken.BEGIN_ARRAY;
            if (array) {
                json.beginArray();
            }
            float value = (float) json.nextDouble();
            if (array) {
                while (json.hasNext()) {
                    json.skipValue();
                }
                json.endArray();
            }
            return value * scale;
        } catch (IOException e) {
            // Lottie's parser throws the IOException itself; here it is wrapped unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
