package unnamed;

public final class Rs485AddressRange extends IntPropertyModel {
    public Rs485AddressRange() {
        // Addresses range from 0 to 254 in steps of 1.
        super(0, 254, 1, null);
    }


    @Override
    public void updateValue(int i, int i2, int i3) {
        // The value 170 is skipped in the direction of the change.
        if (i3 == 170) {
            if (i2 < i3) {
                i3++;
            } else {
                i3--;
            }
        }
        super.updateValue(i, i2, i3);
    }
}
