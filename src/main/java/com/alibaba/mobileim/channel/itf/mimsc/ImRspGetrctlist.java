/*
 * Builds and parses a binary response holding an int return code, a long version and a list of
 * RctMsg entries. Each entry packs and unpacks itself through this object's shared cursors.
 * packData allocates a buffer from size() and has packBody write a count byte followed by the
 * typed fields. unpackData reads those fields back in the same order through unpackBody and
 * reports a status code. When $ipChange is set, every method forwards its call to it instead of
 * running its body.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class ImRspGetrctlist extends PackData implements ItfPacker{
    public static transient volatile IpChange $ipChange;
    public static final int CMD_ID = android.R.attr.windowTitleStyle;

    private int retcode_;
    private long version_;
    private ArrayList<RctMsg> rctlist_;

    // retcode_ res
    public int getRetcode() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getRetcode.()I", new Object[]{this})).intValue();
        }
        return retcode_;
    }

    public void setRetcode(int retcode_) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRetcode.(I)V", new Object[]{this, new Integer(retcode_)});
            return;
        }
        this.retcode_ = retcode_;
    }

    // version_ res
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

    // rctlist_ res
    public ArrayList<RctMsg> getRctlist() {
        IpChange change = $ipChange;
        if (change != null) {
            return (ArrayList) change.ipc$dispatch("getRctlist.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return rctlist_;
    }

    public void setRctlist(ArrayList<RctMsg> rctlist_) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRctlist.(Ljava/util/ArrayList;)V", new Object[]{this, rctlist_});
            return;
        }
        this.rctlist_ = rctlist_;
    }

    public int size() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("size.()I", new Object[]{this})).intValue();
        }
        // 21 equals the count byte, four type bytes, a 4-byte int, an 8-byte long and a 4-byte
        // list count; each RctMsg then adds its own size(), and with a null or empty list 21 pads
        // to 24.
        int size = 21;
        if (rctlist_ != null) {
            for (int i = 0; i < rctlist_.size(); i++)
                size += rctlist_.get(i).size();
        }

        // pad to a multiple of 8 bytes
        if (size % 8 != 0) {
            // Rounds up, e.g. 21 plus a 30-byte entry gives 51, which becomes 56.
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
        // Reset once here because every RctMsg below writes into this same output buffer and
        // advances the cursor in list order.
        setOutCursor(0);
        packByte((byte) 3); // field count
        packByte((byte) 6); // T_INT
        packInt(retcode_);
        packByte((byte) 7); // T_LONG
        packLong(version_);
        packByte((byte) 80); //list
        packByte((byte) 9); //list element type
        // A null list goes out as count 0 and unpacks as an empty ArrayList, not null.
        if (rctlist_ == null) {
            packInt(0);
        } else {
            packInt(rctlist_.size());
            for(int i=0; i<rctlist_.size(); i++)
            {
                // The entry writes through this packer, so its bytes follow directly after the
                // count or the previous entry.
                rctlist_.get(i).packData(this);
            }
        }
    }

    @Override
    public byte[] packData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (byte[]) change.ipc$dispatch("packData.()[B", new Object[]{this});
        }
        // Sized once from size(), so each RctMsg's size() must cover what its packData writes.
        byte[] buff = new byte[size()];
        resetOutBuff(buff);
        packBody();
        return buff;
    }

    /**
     * Returns 0 on success, 3 if the leading byte is below 3, 5 on a base-type mismatch, a
     * PackException's error code, or 7 for other exceptions; earlier fields stay replaced if a
     * later step fails.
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
            if (iVer < 0x03) return 3;

            // retcode_ res
            if (unpackFieldType().baseType_ != 6)
                return 5; // error type
            retcode_ = unpackInt();

            // version_res
            if (unpackFieldType().baseType_ != 7)
                return 5; // error type
            version_ = unpackLong();

            // rctlist_ res
            if (unpackFieldType().baseType_ != 80)
                return 5; // error type
            int size = unpackInt();

            // Caps the declared count before allocating; a negative count makes the ArrayList
            // constructor throw, which maps to 7.
            if (size > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            rctlist_ = new ArrayList<RctMsg>(size);
            for (int i = 0; i < size; i++)
            {
                // Each entry reads from this object's input cursor, so entries parse strictly in
                // order, and a failure mid-list leaves rctlist_ partly filled.
                RctMsg rctmsg = new RctMsg();
                rctmsg.unpackData(this);
                rctlist_.add(rctmsg);
            }

            ret = 0;
        } catch (PackException ex) {
            ex.printStackTrace();
            ret = ex.getErrcode();
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = 7;
        }
        return ret;
    }

    @Override
    public int unpackData(byte[] buff) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("unpackData.([B)I", new Object[]{this, buff})).intValue();
        }
        return unpackBody(buff);
    }
}
