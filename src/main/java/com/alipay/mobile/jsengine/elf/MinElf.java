/*
 * Edits an ELF shared object in place: it rewrites the DT_SONAME string to a name of equal or
 * shorter length and overwrites the first four bytes of the JNI_OnLoad symbol name. The channel
 * overload reads the ELF header and finds the PT_DYNAMIC segment. It walks the dynamic entries for
 * the string and symbol table addresses, turns those addresses into file offsets through the
 * PT_LOAD segments, and bounds the symbol table by the SHT_DYNSYM section. All reads share one
 * 8-byte buffer whose byte order follows the file. Writes go through memory maps of a second,
 * writable channel.
 */
package com.alipay.mobile.jsengine.elf;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public final class MinElf {
    public static final int DT_NEEDED = 1;
    public static final int DT_NULL = 0;
    public static final int DT_SONAME = 14;
    public static final int DT_STRTAB = 5;
    public static final int DT_SYMENT = 11;
    public static final int DT_SYMTAB = 6;
    /**
     * Compared with the first four bytes as read in little-endian order, before any byte-order
     * switch.
     */
    public static final int ELF_MAGIC = 1179403647;
    /**
     * An e_phnum equal to this value means the real program header count is stored elsewhere.
     */
    public static final int PN_XNUM = 65535;
    public static final int PT_DYNAMIC = 2;
    public static final int PT_LOAD = 1;
    public static final int SHT_DYNSYM = 11;
    public static transient volatile IpChange $ipChange;

    /**
     * Thrown for malformed or unsupported files. As an unchecked exception it is absent from the
     * throws clauses and passes through catch blocks for IOException.
     */
    public static class ElfError extends RuntimeException {
        public static transient volatile IpChange $ipChange;

        public ElfError(String message) {
            super(message);
        }
    }

    /**
     * Opens the file twice, once for reading and once read-write for the maps, and closes both
     * whatever happens. A null name, or a new name with more characters than the old one, is
     * rejected with an IOException before anything is opened.
     */
    public static void replace_DT_SONAME(File file, String srcDynName, String dstDynName) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replace_DT_SONAME.(Ljava/io/File;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{file, srcDynName, dstDynName});
        } else if (srcDynName == null || dstDynName == null || srcDynName.length() < dstDynName.length()) {
            throw new IOException("replace_DT_SONAME srcDynName.length < dstDynName.length, srcDynName: " + srcDynName + ", dstDynName: " + dstDynName);
        } else {
            FileInputStream fileInputStream = new FileInputStream(file);
            RandomAccessFile randomAccessFile;
            try {
                randomAccessFile = new RandomAccessFile(file.getAbsoluteFile(), "rw");
            } catch (IOException e) {
                // The finally block below is not yet in force, so the input stream is closed here
                // before rethrowing.
                fileInputStream.close();
                throw e;
            }
            try {
                replace_DT_SONAME(fileInputStream.getChannel(), randomAccessFile.getChannel(), srcDynName, dstDynName);
            } finally {
                fileInputStream.close();
                randomAccessFile.close();
            }
        }
    }

    /**
     * The SONAME is edited first, then the JNI_OnLoad name, and each edit stops at its first
     * match. If no SONAME matches, nothing is written for it and the symbol search still runs.
     */
    public static void replace_DT_SONAME(FileChannel fileChannel, FileChannel outChannel, String srcDynName, String dstDynName) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replace_DT_SONAME.(Ljava/nio/channels/FileChannel;Ljava/nio/channels/FileChannel;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{fileChannel, outChannel, srcDynName, dstDynName});
            return;
        }
        // Eight bytes is the widest single read. The buffer is reused by every read, so each value
        // must be taken out before the next read.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        boolean is32Bit = false;
        if (readUnsignedInt(fileChannel, buffer, 0) != 1179403647) {
            throw new ElfError("file is not ELF");
        }
        // e_ident[EI_CLASS]: 1 means a 32-bit file
        if (readByte(fileChannel, buffer, 4) == 1) {
            is32Bit = true;
        }
        // e_ident[EI_DATA]: 2 means big-endian
        if (readByte(fileChannel, buffer, 5) == 2) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        }
        // ELF header fields: e_phoff, e_phnum and e_phentsize sit at 28, 44 and 42 in a 32-bit
        // header, and at 32, 56 and 54 in a 64-bit one.
        long phOffset = is32Bit ? readUnsignedInt(fileChannel, buffer, 28) : readLong(fileChannel, buffer, 32);
        long phNum = is32Bit ? readUnsignedShort(fileChannel, buffer, 44) : readUnsignedShort(fileChannel, buffer, 56);
        int phEntSize = is32Bit ? readUnsignedShort(fileChannel, buffer, 42) : readUnsignedShort(fileChannel, buffer, 54);
        if (phNum == PN_XNUM) {
            // the real program header count is kept in the first section header
            long shOffset = is32Bit ? readUnsignedInt(fileChannel, buffer, 32) : readLong(fileChannel, buffer, 40);
            phNum = is32Bit ? readUnsignedInt(fileChannel, buffer, shOffset + 28) : readUnsignedInt(fileChannel, buffer, shOffset + 44);
        }
        long dynamicOffset = 0;
        long phEntry = phOffset;
        // p_type is the first word of each program header. For the dynamic segment, its file
        // offset p_offset is read at +4 in 32-bit headers and +8 in 64-bit ones.
        for (long index = 0; index < phNum; index++) {
            if (readUnsignedInt(fileChannel, buffer, phEntry) == PT_DYNAMIC) {
                dynamicOffset = is32Bit ? readUnsignedInt(fileChannel, buffer, phEntry + 4) : readLong(fileChannel, buffer, phEntry + 8);
                break;
            }
            phEntry += phEntSize;
        }
        // An offset of 0 doubles as "not found", so a dynamic segment at file offset 0 is also
        // rejected.
        if (dynamicOffset == 0) {
            throw new ElfError("ELF file does not contain dynamic linking information");
        }
        long strTab = 0;
        long symTab = 0;
        // Used when the dynamic section has no DT_SYMENT entry; 16 is the size of a 32-bit symbol
        // entry.
        long symEnt = 16;
        long dynEntry = dynamicOffset;
        long tag;
        // Each entry is a tag followed by a value, 8 bytes in 32-bit files and 16 in 64-bit ones.
        // The loop stops after DT_NULL; a section with no DT_NULL runs until a read past the end
        // throws ElfError.
        do {
            tag = is32Bit ? readUnsignedInt(fileChannel, buffer, dynEntry) : readLong(fileChannel, buffer, dynEntry);
            if (tag == DT_STRTAB) {
                strTab = is32Bit ? readUnsignedInt(fileChannel, buffer, dynEntry + 4) : readLong(fileChannel, buffer, dynEntry + 8);
            } else if (tag == DT_SYMTAB) {
                symTab = is32Bit ? readUnsignedInt(fileChannel, buffer, dynEntry + 4) : readLong(fileChannel, buffer, dynEntry + 8);
            } else if (tag == DT_SYMENT) {
                symEnt = is32Bit ? readUnsignedInt(fileChannel, buffer, dynEntry + 4) : readLong(fileChannel, buffer, dynEntry + 8);
            }
            dynEntry += is32Bit ? 8 : 16;
        } while (tag != DT_NULL);
        if (strTab == 0) {
            throw new ElfError("Dynamic section string-table not found");
        }
        // map the string and symbol table addresses to file offsets through the loadable segments
        long strTabOffset = 0;
        long symTabOffset = 0;
        phEntry = phOffset;
        // An address lies in a PT_LOAD segment when p_vaddr <= addr < p_vaddr + p_memsz, and its
        // file offset is then addr - p_vaddr + p_offset. Example: p_vaddr 4096, p_memsz 8192,
        // p_offset 0 and DT_STRTAB 5000 give strTabOffset 904. A later matching segment overwrites
        // an earlier result.
        for (int index = 0; index < phNum; index++) {
            if (readUnsignedInt(fileChannel, buffer, phEntry) == PT_LOAD) {
                long vaddr = is32Bit ? readUnsignedInt(fileChannel, buffer, phEntry + 8) : readLong(fileChannel, buffer, phEntry + 16);
                long memSize = is32Bit ? readUnsignedInt(fileChannel, buffer, phEntry + 20) : readLong(fileChannel, buffer, phEntry + 40);
                if (vaddr <= strTab && strTab < vaddr + memSize) {
                    strTabOffset = strTab - vaddr + (is32Bit ? readUnsignedInt(fileChannel, buffer, phEntry + 4) : readLong(fileChannel, buffer, phEntry + 8));
                }
                if (vaddr <= symTab && symTab < vaddr + memSize) {
                    symTabOffset = (is32Bit ? readUnsignedInt(fileChannel, buffer, phEntry + 4) : readLong(fileChannel, buffer, phEntry + 8)) + (symTab - vaddr);
                }
            }
            phEntry += phEntSize;
        }
        // As with the dynamic offset, a result of 0 counts as not found.
        if (strTabOffset == 0) {
            throw new ElfError("did not find file offset of DT_STRTAB table");
        }
        if (symTabOffset == 0) {
            throw new ElfError("did not find file offset of DT_SYMTAB table");
        }
        // The symbol table ends with its SHT_DYNSYM section; without section headers it is unbounded.
        long symTabEnd = Long.MAX_VALUE;
        // e_shoff, e_shentsize and e_shnum sit at 32, 46 and 48 in a 32-bit header, and at 40, 58
        // and 60 in a 64-bit one. A zero e_shoff skips the search.
        long shOffset = is32Bit ? readUnsignedInt(fileChannel, buffer, 32) : readLong(fileChannel, buffer, 40);
        int shEntSize = is32Bit ? readUnsignedShort(fileChannel, buffer, 46) : readUnsignedShort(fileChannel, buffer, 58);
        int shNum = is32Bit ? readUnsignedShort(fileChannel, buffer, 48) : readUnsignedShort(fileChannel, buffer, 60);
        for (int index = 0; shOffset != 0 && index < shNum; index++) {
            long shEntry = shOffset + ((long) index) * shEntSize;
            // sh_type sits at +4 in a section header. The end offset is sh_offset plus sh_size,
            // read at +16 and +20 in 32-bit headers and at +24 and +32 in 64-bit ones.
            if (readUnsignedInt(fileChannel, buffer, shEntry + 4) == SHT_DYNSYM) {
                symTabEnd = is32Bit ? readUnsignedInt(fileChannel, buffer, shEntry + 16) + readUnsignedInt(fileChannel, buffer, shEntry + 20) : readLong(fileChannel, buffer, shEntry + 24) + readLong(fileChannel, buffer, shEntry + 32);
                break;
            }
        }
        // A second pass over the same dynamic entries, now that strTabOffset is known; the value
        // of DT_SONAME is an offset into the string table.
        dynEntry = dynamicOffset;
        do {
            tag = is32Bit ? readUnsignedInt(fileChannel, buffer, dynEntry) : readLong(fileChannel, buffer, dynEntry);
            if (tag == DT_SONAME) {
                long nameOffset = is32Bit ? readUnsignedInt(fileChannel, buffer, dynEntry + 4) : readLong(fileChannel, buffer, dynEntry + 8);
                String name = readString(fileChannel, buffer, strTabOffset + nameOffset);
                // Matched ignoring case, so a SONAME that differs from srcDynName only in letter
                // case is still replaced.
                if (name != null && name.equalsIgnoreCase(srcDynName)) {
                    int length = name.length();
                    // readString yields one char per byte, so the map covers exactly the old
                    // name's bytes and never touches its terminating zero.
                    MappedByteBuffer mapped = outChannel.map(FileChannel.MapMode.READ_WRITE, nameOffset + strTabOffset, (long) length);
                    byte[] bytes = dstDynName.getBytes(Charset.forName("UTF-8"));
                    // New bytes beyond the old length are dropped, and a shorter name is padded
                    // with zeros. For "libfoo.so" (9 bytes) to "libx.so" (7), 7 bytes are copied
                    // and 2 zeros follow.
                    for (int i = 0; i < length; i++) {
                        mapped.put(i, i >= bytes.length ? 0 : bytes[i]);
                    }
                    break;
                }
            }
            dynEntry += is32Bit ? 8 : 16;
        } while (tag != DT_NULL);
        // overwrite the first four bytes of the JNI_OnLoad symbol name
        while (symTabOffset < symTabEnd) {
            // st_name is the first 4-byte field of a symbol entry in both classes. This loop ends
            // when JNI_OnLoad is found, the table ends or a read fails with ElfError.
            long nameOffset = readUnsignedInt(fileChannel, buffer, symTabOffset);
            String name = readString(fileChannel, buffer, strTabOffset + nameOffset);
            // Compared exactly, unlike the case-insensitive SONAME match.
            if (name != null && "JNI_OnLoad".equals(name)) {
                // The string becomes four bytes of value 1 followed by "OnLoad", so it no longer
                // equals JNI_OnLoad while its length stays the same. Only the first such entry is
                // patched.
                MappedByteBuffer mapped = outChannel.map(FileChannel.MapMode.READ_WRITE, nameOffset + strTabOffset, 4L);
                mapped.put(0, (byte) 1);
                mapped.put(1, (byte) 1);
                mapped.put(2, (byte) 1);
                mapped.put(3, (byte) 1);
                return;
            }
            symTabOffset += symEnt;
        }
    }

    /**
     * Reads a zero-terminated string with one read call per byte, turning each byte 0-255 into the
     * char with the same code. A string with no zero before end of file ends in ElfError from
     * fillBuffer.
     */
    private static String readString(FileChannel fileChannel, ByteBuffer byteBuffer, long position) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/nio/channels/FileChannel;Ljava/nio/ByteBuffer;J)Ljava/lang/String;", new Object[]{fileChannel, byteBuffer, new Long(position)});
        }
        StringBuilder sb = new StringBuilder();
        while (true) {
            long next = 1 + position;
            short value = readByte(fileChannel, byteBuffer, position);
            if (value == 0) {
                return sb.toString();
            }
            sb.append((char) value);
            position = next;
        }
    }

    /**
     * Reads exactly length bytes at an absolute position without moving the channel's own
     * position, then rewinds the buffer so the caller's get starts at index 0. A read that returns
     * fewer bytes, for example at end of file, throws ElfError.
     */
    private static void fillBuffer(FileChannel fileChannel, ByteBuffer byteBuffer, int length, long position) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/nio/channels/FileChannel;Ljava/nio/ByteBuffer;IJ)V", new Object[]{fileChannel, byteBuffer, new Integer(length), new Long(position)});
            return;
        }
        ((Buffer) byteBuffer).position(0);
        ((Buffer) byteBuffer).limit(length);
        if (fileChannel.read(byteBuffer, position) == length) {
            ((Buffer) byteBuffer).position(0);
            return;
        }
        throw new ElfError("ELF file truncated");
    }

    private static long readLong(FileChannel fileChannel, ByteBuffer byteBuffer, long position) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/nio/channels/FileChannel;Ljava/nio/ByteBuffer;J)J", new Object[]{fileChannel, byteBuffer, new Long(position)})).longValue();
        }
        fillBuffer(fileChannel, byteBuffer, 8, position);
        // Signed 64-bit, unlike the other readers, so values with the top bit set come back
        // negative.
        return byteBuffer.getLong();
    }

    private static long readUnsignedInt(FileChannel fileChannel, ByteBuffer byteBuffer, long position) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.(Ljava/nio/channels/FileChannel;Ljava/nio/ByteBuffer;J)J", new Object[]{fileChannel, byteBuffer, new Long(position)})).longValue();
        }
        fillBuffer(fileChannel, byteBuffer, 4, position);
        // The mask keeps the value unsigned: bytes FF FF FF FF give getInt() -1, which becomes
        // 4294967295.
        return ((long) byteBuffer.getInt()) & 4294967295L;
    }

    private static int readUnsignedShort(FileChannel fileChannel, ByteBuffer byteBuffer, long position) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.(Ljava/nio/channels/FileChannel;Ljava/nio/ByteBuffer;J)I", new Object[]{fileChannel, byteBuffer, new Long(position)})).intValue();
        }
        fillBuffer(fileChannel, byteBuffer, 2, position);
        // Masked the same way, so FF FF reads as 65535, the PN_XNUM value.
        return byteBuffer.getShort() & 65535;
    }

    private static short readByte(FileChannel fileChannel, ByteBuffer byteBuffer, long position) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.(Ljava/nio/channels/FileChannel;Ljava/nio/ByteBuffer;J)S", new Object[]{fileChannel, byteBuffer, new Long(position)})).shortValue();
        }
        fillBuffer(fileChannel, byteBuffer, 1, position);
        return (short) (byteBuffer.get() & 255);
    }
}
