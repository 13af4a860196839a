/*
 * Builds and parses a binary request holding a long version, two ints, a string list and a
 * trailing string, written as typed fields after a leading count byte. packData allocates a buffer
 * from size(), and packBody fills it in a fixed field order. unpackData reads the fields back in
 * that same order through unpackBody and returns a status code rather than throwing. Whenever the
 * static $ipChange hook is set, every method passes its arguments to it under a signature string
 * and returns that result without running its own body.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ImReqGetrctlist extends PackData {
    /**
     * Shared by all instances; while it is null each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final int CMD_ID = 16777307;

    private long version_;
    private int count_;
    /**
     * These defaults stay until a setter or unpackData replaces them: flag_ starts at 2, out_ at
     * "mobile" and site_ at null.
     */
    private int flag_ = 2;
    private List<String> site_;
    private String out_ = "mobile";


    // version_res
    public long getVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getVersion.()J", new Object[]{this})).longValue();
        }
        return version_;
    }

    public void setVersion(long version_) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setVersion.(J)V", new Object[]{this, new Long(version_)});
            return;
        }
        this.version_ = version_;
    }

    // count_ req
    public int getCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return count_;
    }

    public void setCount(int count_) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCount.(I)V", new Object[]{this, new Integer(count_)});
            return;
        }
        this.count_ = count_;
    }

    // flag_ req
    public int getFlag() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getFlag.()I", new Object[]{this})).intValue();
        }
        return flag_;
    }

    public void setFlag(int flag_) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFlag.(I)V", new Object[]{this, new Integer(flag_)});
            return;
        }
        this.flag_ = flag_;
    }

    // site_ req
    public List<String> getSite() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("getSite.()Ljava/util/List;", new Object[]{this});
        }
        return site_;
    }

    public void setSite(List<String> site_) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSite.(Ljava/util/List;)V", new Object[]{this, site_});
            return;
        }
        this.site_ = site_;
    }

    // out_ req
    public String getOut() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getOut.()Ljava/lang/String;", new Object[]{this});
        }
        return out_;
    }

    public void setOut(String out_) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOut.(Ljava/lang/String;)V", new Object[]{this, out_});
            return;
        }
        this.out_ = out_;
    }

    /**
     * Gives packData the buffer length: 31 is the part that does not depend on site_ or out_, each
     * site entry adds four bytes plus its stringLen, and out_ adds its stringLen.
     */
    public int size() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("size.()I", new Object[]{this})).intValue();
        }
        int size = 31;
        if (site_ != null) {
            size += site_.size() << 2;
            for (int i = 0; i < site_.size(); i++)
                size += PackData.stringLen(site_.get(i));
        }
        size += PackData.stringLen(out_);

        // pad to a multiple of 8 bytes
        if (size % 8 != 0) {
            size += (8 - size % 8);
        }
        return size;
    }

    private void packBody() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("packBody.()V", new Object[]{this});
            return;
        }
        // Rewinds the write cursor; the field order below must match the read order in unpackBody.
        setOutCursor(0);
        // unpackBody reads this same leading byte as a version and rejects values below 5.
        packByte((byte) 5); // field count
        packByte((byte) 7); // T_LONG
        packLong(version_);
        packByte((byte) 6); // T_INT
        packInt(count_);
        packByte((byte) 6); // T_INT
        packInt(flag_);
        packByte((byte) 80); //list of string
        packByte((byte) 64); //string list type
        // A null site_ goes out as an empty list, so it unpacks as an empty ArrayList, not null.
        if (site_ == null) {
            packInt(0);
        } else {
            packInt(site_.size());
            for (int i = 0; i < site_.size(); i++) {
                packString(site_.get(i));
            }
        }
        packByte((byte) 64);////string
        packString(out_);
    }

    public byte[] packData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (byte[]) change.ipc$dispatch("packData.()[B", new Object[]{this});
        }
        // The buffer is allocated once at size() and returned whole with its padding, so size()
        // must cover every byte packBody writes.
        byte[] buff = new byte[size()];
        resetOutBuff(buff);
        packBody();
        return buff;
    }

    /**
     * Returns 0 on success, 3 if the leading byte is below 5, 5 on a base-type mismatch, a
     * PackException's own error code, or 7 for any other exception; fields are assigned as they
     * are read, so a failure partway leaves the earlier ones replaced.
     */
    private int unpackBody(byte[] buff) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("unpackBody.([B)I", new Object[]{this, buff})).intValue();
        }
        int ret = 0;
        try {
            resetInBuff(buff);
            int iVer = unpackByte(); //get version
            // Values of 5 or more pass, so a buffer declaring more fields is accepted and only the
            // first five are read.
            if (iVer < 0x05) {
                return 3;
            }

            if (unpackFieldType().baseType_ != 7)
                return 5; // error type
            version_ = unpackLong();
            if (unpackFieldType().baseType_ != 6)
                return 5; // error type
            count_ = unpackInt();

            if (unpackFieldType().baseType_ != 6)
                return 5; // error type
            flag_ = unpackInt();

            // site_ res
            if (unpackFieldType().baseType_ != 80)
                return 5; // error type

            int site_Size = unpackInt();

            // Caps the declared count before allocating; a negative count instead makes the
            // ArrayList constructor throw, which the generic handler maps to 7.
            if (site_Size > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            site_ = new ArrayList<>(site_Size);
            for (int i = 0; i < site_Size; i++) {
                String dest = unpackString();
                site_.add(dest);
            }

            if (unpackFieldType().baseType_ != 64) {
                ret = 5;
            } else {
                out_ = unpackString();
                ret = 0;
            }

        } catch (PackException ex) {
            ex.printStackTrace();
            ret = ex.getErrcode();
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = 7;
        }
        return ret;
    }

    public int unpackData(byte[] buff) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("unpackData.([B)I", new Object[]{this, buff})).intValue();
        }
        return unpackBody(buff);
    }
}
