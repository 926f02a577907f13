package unnamed;

/**
 * The raw USB side of the cable: CDC control requests and single bulk reads and writes.
 */
public interface SerialPort2 {
    void setDtr();

    void setRts();

    void setLineCoding();

    /**
     * Reads one transfer into dest and returns the number of bytes read.
     */
    int read(byte[] dest);

    /**
     * Writes all of src and returns the number of bytes written.
     */
    int write(byte[] src);
}
