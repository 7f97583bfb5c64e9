// Stand-in for Minecraft's PacketByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }
    public void writeLong(long value) { buf.writeLong(value); }
    public long readLong() { return buf.readLong(); }
    public ByteBuf retainedDuplicate() { return buf.retainedDuplicate(); }
    public void release() { buf.release(); }
}
