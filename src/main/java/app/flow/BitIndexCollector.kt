/*
 * Lazily yields set-bit indexes: explicit indexes unchanged, then low64 bits as base+bit, then
 * high64 bits as base+64+bit.
 */
package app.flow

/**
 * 把位图展开为逐个下标的序列
 * base：掩码位的下标偏移
 */
fun BitMaskState.collectBitIndexes(): Sequence<Int> = sequence {
    // 先处理显式 index
    indexes?.let { arr ->
        for (b in arr) yield(b)
    }
    // 再处理 64 位掩码
    if (low64 != 0L) {
        for (b in 0 until 64) if (((1L shl b) and low64) != 0L) yield(base + b)
    }
    if (high64 != 0L) {
        for (b in 0 until 64) if (((1L shl b) and high64) != 0L) yield(64 + base + b)
    }
}
