package unnamed;

import com.telmetia.tigershark.model.service.TSException;

/**
 * Порт последовательного обмена данными.
 */
public interface SerialPort {

    /**
     * Константы скорости обмена
     */
    public enum BaudRate {
        /**
         * Each constant carries its numeric rate. Use getBaudRate for it, because the ordinal is
         * not the rate: BAUD_RATE_110 has ordinal 0.
         */
        BAUD_RATE_110(110), //Constant for baud rate 110.
        BAUD_RATE_300(300), //Constant for baud rate 300.
        BAUD_RATE_600(600), //Constant for baud rate 600.
        BAUD_RATE_1200(1200), //Constant for baud rate 1200.
        BAUD_RATE_2400(2400), //Constant for baud rate 2400.
        BAUD_RATE_4800(4800), //Constant for baud rate 4800.
        BAUD_RATE_9600(9600), //Constant for baud rate 9600.
        BAUD_RATE_14400(14400), //Constant for baud rate 14400.
        BAUD_RATE_19200(19200), //Constant for baud rate 19200.
        BAUD_RATE_38400(38400), //Constant for baud rate 38400.
        BAUD_RATE_56000(56000), //Constant for baud rate 56000.
        BAUD_RATE_57600(57600), //Constant for baud rate 57600.
        BAUD_RATE_115200(115200), //Constant for baud rate 115200.
        BAUD_RATE_128000(128000), //Constant for baud rate 128000.
        BAUD_RATE_256000(256000); //Constant for baud rate 256000.

        private int mBaudRate;

        private BaudRate(int baudRate){
            mBaudRate = baudRate;
        }

        public int getBaudRate(){
            return mBaudRate;
        }

    }

    /**
     * Закрывает порт.
     */
    public void close();

    /**
     * Текущее состояние порта
     * @return логическое значение, подтверждающее готовность порта
     */
    public boolean isReady();

    /**
     * @return true, если порт закрыт
     */
    public boolean isClosed();

    /**
     * Очищает буферы порта
     */
    public void flush();

    /**
     * Returns a boolean result, as open, writeByte, write and writeAt do.
     */
    public boolean setTimeout(int timeout, long value) throws TSException;

    /**
     * Открывает порт.
     * @throws TSException ошибка открытия порта
     */
    public boolean open()throws TSException;

    /**
     * Only the listed constants can be requested, so a rate such as 250000 cannot be set through
     * this method.
     */
    public void setBaudRate(BaudRate BaudRate);

    /**
     * Читает все данные из буфера порта
     */
    public byte[] readBuffer();

    /**
     * Читает данные из буфера интерфейса
     * @param size количество читаемых данных
     * @return byte[] байтовый буфер
     */
    public byte[] read(int size);

    /**
     * Записывает байт в буфер интерфейса
     */
    public boolean writeByte(byte data);

    /**
     * Записывает данные в буфер интерфейса
     */
    public boolean write(byte[] data);

    /**
     * Возвращает количество байт в буфере, ожидающих чтения
     */
    public int available();

    /**
     * Writes data starting at the given offset and reports the outcome as a boolean, like write.
     */
    boolean writeAt(int offset, byte[] data);

    void reset();

}
