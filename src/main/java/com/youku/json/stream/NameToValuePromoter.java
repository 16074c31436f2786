/*
 * Turns a reader's pending name into a pending value of the matching kind. A tree reader does this
 * itself. For a stream reader, the cached peek is computed when it is zero and then rewritten in
 * place, and any other state throws IllegalStateException naming the line, column and path.
 */
package com.youku.json.stream;

import com.youku.json.internal.JsonReaderInternalAccess;
import com.youku.json.internal.bind.JsonTreeReader;

final class NameToValuePromoter extends JsonReaderInternalAccess {
    @Override
    public final void promoteNameToValue(JsonReader reader) {
        if (reader instanceof JsonTreeReader) {
            ((JsonTreeReader) reader).promoteNameToValue();
        } else {
            int p = reader.peeked;
            if (p == 0) {
                p = reader.doPeek();
            }
            // a peeked name becomes the matching peeked value kind
            if (p == 12) {
                reader.peeked = 8;
            } else if (p == 13) {
                reader.peeked = 9;
            } else if (p == 14) {
                reader.peeked = 10;
            } else {
                throw new IllegalStateException("Expected a name but was " + reader.peek() + "  at line "
                        + reader.getLineNumber() + " column " + reader.getColumnNumber() + " path "
                        + reader.getPath());
            }
        }
    }
}
