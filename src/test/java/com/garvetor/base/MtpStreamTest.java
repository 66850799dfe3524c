/*
 * Round-trips values through the Mtp serialisation and I/O classes and checks that what is read
 * back equals what was written. The byte stream is checked with mixed types, the XML stream with
 * tagged values and long text, and file and memory I/O with their edge cases. Date parsing and the
 * message queue's quit handling are tested too.
 */
package com.garvetor.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MtpStreamTest {

    @Test
    public void byteStreamReadsBackWhatItWrote() throws Exception {
        char[] chars = new char[300];
        Arrays.fill(chars, 'x');
        // 300 chars of 'x' are more than one byte can count, so the string needs the longer
        // prefix.
        String longText = new String(chars); // a two-byte length prefix
        byte[] payload = {1, 2, 3, (byte) 0xFF};
        MtpSerializabelPair<MtpUserID, MtpBuffer> pair = new MtpSerializabelPair<>(MtpUserID.class, MtpBuffer.class);
        pair.first.set("3000000001234");
        pair.second.appendData(payload, 0, payload.length);

        byte[] buf = new byte[1024];
        MtpByteStream out = new MtpByteStream(buf, 0, buf.length, false);
        // -2 as an unsigned 32-bit value is 4294967294, which is 0xFFFFFFFEL, the value readUInt
        // must return.
        out.writeUIntEx(new MtpUInt(-2));
        out.writeString(longText);
        out.writeStreamObject(pair);
        out.WriteBoolArray(true, false, false, false, false, false, false, true);
        out.writeLong(-5L);
        int written = out.tell();

        // The reader is bounded by the bytes written, so reading past them would show.
        MtpByteStream in = new MtpByteStream(buf, 0, written, true);
        assertEquals(0xFFFFFFFEL, in.readUInt());
        assertEquals(longText, in.readString());
        MtpSerializabelPair<MtpUserID, MtpBuffer> back = new MtpSerializabelPair<>(MtpUserID.class, MtpBuffer.class);
        in.readStreamObject(back);
        assertEquals("3000000001234", back.first.toString());
        assertArrayEquals(payload, Arrays.copyOf(back.second.getData(), back.second.getDataLen()));
        // second starts true, so the read must overwrite it with false rather than leave it.
        boolean[] first = new boolean[1], second = {true}, last = new boolean[1];
        in.readBool(first, second, new boolean[1], new boolean[1], new boolean[1], new boolean[1], new boolean[1], last);
        assertTrue(first[0] && !second[0] && last[0]);
        assertEquals(-5L, in.readLong());
        // The reader ending exactly where the writer stopped shows nothing was read short or long.
        assertEquals(written, in.tell());
    }

    @Test
    public void xmlStreamParsesWhatItSaved() {
        MtpXmlStream out = new MtpXmlStream(1024);
        // The quote, ampersand and angle bracket must survive XML escaping.
        out.writeString("Name", "a<b & \"c\"");
        out.writeUserID("ID", new MtpUserID("123456789"));
        out.writeInt("Count", -7);
        out.writeXmlStreamObject("Key", new MtpByteArray(new byte[] {5, (byte) 0xA1}));
        assertTrue(out.save());

        // The 64-byte size is only an initial capacity; init hands over the saved data and
        // switches the stream to loading.
        MtpXmlStream in = new MtpXmlStream(64);   // a stream that stored before, loading now
        in.init(out.getData(), 0, out.getLength());
        assertTrue(in.isLoading());
        MtpByteArray key = new MtpByteArray();
        // Values are read back in a different order from the writes, so lookup is by tag, not by
        // position.
        in.readXmlStreamObject("Key", key);
        assertArrayEquals(new byte[] {5, (byte) 0xA1}, Arrays.copyOfRange(key.getBuffer(), key.getOffset(), key.getOffset() + key.getLength()));
        assertEquals(-7, in.readInt("Count"));
        assertEquals("a<b & \"c\"", in.readString("Name"));
        // The string form and the two-number form of the id must compare equal after loading.
        assertEquals(new MtpUserID(12345, 6789), in.readUserID("ID"));
        // A tag that was never written reads as an empty string, not an exception.
        assertEquals("", in.readString("Missing"));
    }

    @Test
    public void xmlStreamLoadsLongTextWholeAndRefusesItCut() {
        // 30000 three-byte euro signs make 90000 UTF-8 bytes, more than one 65536-byte read.
        String text = new String(new char[30000]).replace('\0', '\u20ac'); // 3 bytes each
        MtpXmlStream out = null;
        // Leads of 0, 1 or 2 bytes shift where the first read ends, so across the three one of
        // them falls inside a character.
        for (String lead : new String[] {"", "a", "aa"}) { // one of them ends the first 64 KiB read inside a character
            out = new MtpXmlStream(1024);
            out.writeString("Name", lead + text);
            assertTrue(out.save());
            assertEquals(lead + text, new MtpXmlStream(out.getData(), 0, out.getLength()).readString("Name"));
        }
        // With the last 10 bytes cut off, the data no longer parses and the stream refuses to
        // load.
        assertFalse(new MtpXmlStream(out.getData(), 0, out.getLength() - 10).isLoading());
    }

    @Test
    public void fileStreamWritesTheFileAndReadsItBackWhole() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File file = new File(dir, "stream.bin");
        MtpFileStream out = new MtpFileStream(file.getPath(), false);
        out.writeInt(-5);
        assertTrue(out.close());
        MtpFileStream in = new MtpFileStream(file.getPath(), true);
        assertEquals(-5, in.readInt());
        in.close();

        MtpFile reading = new MtpFile();
        assertTrue(reading.open(file.getPath(), MtpFile.OpenExisting | MtpFile.modeRead));
        // write returns the byte count written, 0 on a read-only handle.
        assertEquals(0, reading.write(new byte[8], 0, 8));   // opened for reading only: nothing is written
        reading.close();
        MtpFile existing = new MtpFile();
        assertTrue(existing.open(file.getPath(), MtpFile.OpenExisting | MtpFile.modeReadWrite));
        existing.close();
        // -5 is stored little-endian as 0xFFFFFFFB; opening the existing file for read-write left
        // its four bytes in place.
        assertArrayEquals(new byte[] {-5, -1, -1, -1}, Files.readAllBytes(file.toPath()));

        File missing = new File(dir, "missing.bin");
        // OpenExisting on a missing path fails without creating the file.
        assertFalse(new MtpFile().open(missing.getPath(), MtpFile.OpenExisting | MtpFile.modeRead));
        assertFalse(missing.exists());
        assertFalse(new MtpFile().open(dir.getPath(), MtpFile.OpenExisting | MtpFile.modeReadWrite));
    }

    @Test
    public void aLogThatCannotBeOpenedIsDroppedWithoutAThrow() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File log = new File(MtpFileOperate.getExternPath(""), "DemoLog.txt");
        // A directory takes the log file's place, so the log can't be opened as a file.
        assertTrue(log.mkdirs());
        MtpFileOperate.saveLogToText("x");
        assertTrue(log.isDirectory());
    }

    @Test
    public void rewrittenAndSkippedBytesReadBackRight() {
        MtpIOMemory memory = new MtpIOMemory();
        memory.init();
        memory.write(new byte[] {1, 2, 3, 4}, 0, 4);
        memory.skip(1);
        // The single-byte write after the skip lands within the four bytes already stored, so the
        // length stays 4.
        memory.write(new byte[] {9}, 0, 1);
        assertEquals(4, memory.getDataLen());

        byte[] buf = new byte[256];
        MtpByteStream out = new MtpByteStream(buf, 0, buf.length, false);
        new MtpFont().serializeTo(out); // not a Windows font: read back, its body is skipped
        out.writeInt(42);
        MtpByteStream in = new MtpByteStream(buf, 0, out.tell(), true);
        // Reading the font must consume exactly what was written, or 42 would not be next.
        new MtpFont().serializeFrom(in);
        assertEquals(42, in.readInt());
    }

    @Test
    public void setTimeKeepsTheDay() {
        MtpDateTime time = new MtpDateTime("2024-07-06 07:08:09");
        // Only the time part changes; the date stays.
        time.setTime("10:11:12");
        assertEquals("2024-07-06 10:11:12", time.toString());
    }

    @Test
    public void msgQueueStopsAtTheQuitMessage() {
        MtpMsgQueue queue = new MtpMsgQueue();
        queue.postMsg(5, "work", 9L);
        queue.postQuitMsg(false);
        MtpMsg msg = new MtpMsg();
        assertTrue(queue.getMsg(msg));
        assertEquals(5, msg.message);
        assertEquals("work", msg.oParam);
        // The quit message ends reading: getMsg returns false once it is reached.
        assertFalse(queue.getMsg(msg));
    }
}
