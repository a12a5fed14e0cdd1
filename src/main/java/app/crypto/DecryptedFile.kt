/*
 * Decrypts a whole file in 64 KiB reads into a sibling file, which is overwritten if it is
 * present.
 */
package app.crypto

import java.io.File

/** 一个已校验过文件头的加密音频文件：path 为其解密路径（zoneId/文件名），size 为字节数。 */
class DecryptedFile(val file: File, val path: String, val size: Long) {

    /** 解密到同目录下的 "<文件名>.dec" 临时文件（分区列表会跳过它）并返回该文件。 */
    fun decrypt(): File {
        val target = File(file.parentFile, file.name + ".dec")
        file.inputStream().use { input ->
            target.outputStream().use { output ->
                val buffer = ByteArray(64 * 1024)
                var offset = 0L
                while (true) {
                    val n = input.read(buffer)
                    if (n <= 0) break
                    // copyOf(n) keeps stale buffer bytes out of a short read, and the running
                    // offset keeps the keystream aligned across chunks.
                    output.write(CryptoUtils.decrypt(path, buffer.copyOf(n), offset))
                    offset += n
                }
            }
        }
        return target
    }
}
