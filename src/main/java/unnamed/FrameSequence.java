/*
 * Holds one named sequence of stack frames, with an id, as an App Center ingestion model. read
 * fills all three fields from a JSONObject, and write emits them under the same keys. equals and
 * hashCode both use these same three fields, which keeps the two methods consistent.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import com.microsoft.appcenter.crashes.ingestion.models.StackFrame;
import com.microsoft.appcenter.crashes.ingestion.models.json.StackFrameFactory;
import com.microsoft.appcenter.ingestion.models.Model;
import com.microsoft.appcenter.ingestion.models.json.JSONUtils;

public final class FrameSequence implements Model {
    public long id;
    public String name;
    public List<StackFrame> frames;

    @Override
    public final void read(JSONObject jSONObject) throws JSONException {
        // id is required, because getLong throws JSONException when it is missing, while a missing
        // name becomes null.
        this.id = jSONObject.getLong("id");
        this.name = jSONObject.optString("name", (String) null);
        this.frames = JSONUtils.readArray(jSONObject, "frames", StackFrameFactory.getInstance());
    }

    @Override
    public final void write(JSONStringer jSONStringer) throws JSONException {
        JSONUtils.write(jSONStringer, "id", this.id);
        JSONUtils.write(jSONStringer, "name", this.name);
        JSONUtils.writeArray(jSONStringer, "frames", this.frames);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        boolean z2;
        if (this == obj) {
            return true;
        }
        if (obj == null || FrameSequence.class != obj.getClass()) {
            return false;
        }
        FrameSequence frameSequence = (FrameSequence) obj;
        if (this.id != frameSequence.id) {
            return false;
        }
        String str = this.name;
        // The comparison is null-safe, so two null names count as equal.
        if (str != null) {
            z = str.equals(frameSequence.name);
        } else {
            z = frameSequence.name == null;
        }
        if (!z) {
            return false;
        }
        List<StackFrame> list = this.frames;
        List<StackFrame> list2 = frameSequence.frames;
        if (list != null) {
            z2 = list.equals(list2);
        } else {
            z2 = list2 == null;
        }
        return z2;
    }

    @Override
    public final int hashCode() {
        long j = this.id;
        String str = this.name;
        int hashCode = str != null ? str.hashCode() : 0;
        List<StackFrame> list = this.frames;
        // The fields are combined with the usual 31 multiplier, and the long id is folded to an
        // int by XORing its high and low halves. For example, id 1 gives 1, and id 2^32 also gives
        // 1.
        return (list != null ? list.hashCode() : 0) + (((((int) (j ^ (j >>> 32))) * 31) + hashCode) * 31);
    }
}
