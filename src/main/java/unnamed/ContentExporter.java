package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Exposes content both as bytes to a stream and as text, together with its content type such as
 * text/xml.
 */
public interface ContentExporter {
    /**
     * Выгрузка рассматриваемого контента
     *
     * @param os {@link OutputStream}, в который будет записан контент
     * @throws IOException ошибка записи контента
     */
    void writeTo(OutputStream os) throws IOException;

    /**
     * Сгенерировать текстовое представление контента, который реализует данный интерфейс
     */
    String toText() throws IOException;

    /**
     * Тип контента, например text/xml
     */
    String getContentType();
}
