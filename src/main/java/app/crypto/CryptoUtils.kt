/*
 * decrypt walks the bytes once and fetches a new keystream block from keystreamBlock only when the
 * file position crosses a 32-byte boundary.
 */
package app.crypto

import java.security.MessageDigest

/**
 * 音频文件的流加密格式：密钥流由文件路径（"zoneId/文件名"）决定，第 n 个 32 字节块为
 * SHA-256(SHA-256(路径) ‖ n)，与数据逐字节异或。加密与解密是同一运算，可从任意偏移开始。
 */
object CryptoUtils {

    /** 解密（或加密）从文件偏移 offset 开始的 bytes，返回新数组。 */
    fun decrypt(path: String, bytes: ByteArray, offset: Long): ByteArray {
        val key = MessageDigest.getInstance("SHA-256").digest(path.toByteArray(Charsets.UTF_8))
        val out = ByteArray(bytes.size)
        var blockIndex = -1L
        var block = ByteArray(0)
        for (i in bytes.indices) {
            val position = offset + i
            // For example, at offset 100 the first byte is at position 100, which is byte 4 of
            // block 3, and block 4 starts at position 128.
            if (position / 32 != blockIndex) {
                blockIndex = position / 32
                block = keystreamBlock(key, blockIndex)
            }
            out[i] = (bytes[i].toInt() xor block[(position % 32).toInt()].toInt()).toByte()
        }
        return out
    }

    private fun keystreamBlock(key: ByteArray, index: Long): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(key)
        // The block index goes in as eight bytes, most significant first.
        for (shift in 56 downTo 0 step 8) digest.update((index shr shift).toByte())
        return digest.digest()
    }
}
