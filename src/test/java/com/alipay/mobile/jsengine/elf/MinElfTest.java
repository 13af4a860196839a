package com.alipay.mobile.jsengine.elf;

import static org.junit.Assert.assertEquals;

import com.alipay.mobile.jsengine.ElfUtil;
import com.alipay.mobile.jsengine.ElfUtilLogger;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MinElfTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A 32-bit library whose symbol table, the file's last bytes, holds no JNI_OnLoad: the
     * rename stops at the table's end instead of reading past the file.
     */
    @Test
    public void aLibraryWithoutJniOnLoadIsRenamed() throws Exception {
        ByteBuffer elf = ByteBuffer.allocate(276).order(ByteOrder.LITTLE_ENDIAN);
        elf.putInt(0, MinElf.ELF_MAGIC).put(4, (byte) 1).put(5, (byte) 1);
        elf.putInt(28, 52).putInt(32, 164).putShort(42, (short) 32).putShort(44, (short) 2);
        elf.putShort(46, (short) 40).putShort(48, (short) 2);
        elf.putInt(52, MinElf.PT_LOAD).putInt(52 + 16, 276).putInt(52 + 20, 276);
        elf.putInt(84, MinElf.PT_DYNAMIC).putInt(84 + 4, 116);
        elf.putInt(116, MinElf.DT_STRTAB).putInt(120, 148).putInt(124, MinElf.DT_SYMTAB).putInt(128, 244);
        elf.putInt(132, MinElf.DT_SONAME).putInt(136, 1);
        elf.position(149);
        elf.put("libsrc.so\0foo\0".getBytes(StandardCharsets.US_ASCII));
        elf.putInt(204 + 4, MinElf.SHT_DYNSYM).putInt(204 + 16, 244).putInt(204 + 20, 32);
        elf.putInt(260, 11);
        File src = new File(folder.getRoot(), "libsrc.so");
        File dest = new File(folder.getRoot(), "libnew.so");
        Files.write(src.toPath(), elf.array());

        assertEquals(0, ElfUtil.modifySoname(src.getPath(), dest.getPath(), "libnew.so", (ElfUtilLogger) null));
        byte[] renamed = Files.readAllBytes(dest.toPath());
        assertEquals("libnew.so", new String(renamed, 149, 9, StandardCharsets.US_ASCII));
    }
}
