package unnamed;

import java.io.Serializable;

/**
 * Base of the stored models: the row id.
 */
public class BaseModel implements Serializable {
    public int id;

    public BaseModel() {
    }

    public BaseModel(int id) {
        this.id = id;
    }
}
