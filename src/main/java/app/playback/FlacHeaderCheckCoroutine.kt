/*
 * Checks whether a zone's audio file can be played and writes a diagnostic report as it goes. The
 * file is found through AudioCopyManager. If it is missing or empty, handleMissingAudioFile runs
 * on the main thread. Otherwise the first four bytes are read. A plain FLAC header returns the
 * file itself in the first field of HeaderCheckResult. If the header is not FLAC, the bytes are
 * decrypted with the path zoneId/fileName at offset 0. Only a decrypted FLAC header yields a
 * DecryptedFile in the third field. Every result carries the report text in its second field.
 */
package app.playback

import app.core.AudioCopyManager
import app.crypto.CryptoUtils
import app.crypto.DecryptedFile
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileInputStream

// 检查音频文件头部：FLAC 魔数匹配则直接返回原文件，否则解密前 4 字节并校验，同时生成诊断文本。
suspend fun flacHeaderCheck(activity: PlayerActivity, fileName: String): HeaderCheckResult {
    val r = StringBuilder()
    val audioFile = AudioCopyManager.getAudioFile(activity, activity.zoneId, fileName)
    r.appendLine("zoneId=${activity.zoneId}")
    r.appendLine("fileName=$fileName")
    r.appendLine("文件存在=${audioFile.exists()}")
    r.appendLine("文件大小=${audioFile.length()}")

    // A zero-length file is treated the same as a missing one. The handler is switched onto the
    // main dispatcher, and both file fields of the result are null.
    if (!audioFile.exists() || audioFile.length() <= 0L) {
        r.appendLine("文件不存在或为空")
        withContext(Dispatchers.Main) {
            handleMissingAudioFile(activity, fileName)
        }
        return HeaderCheckResult(null, r.toString(), null)
    }

    // "fLaC" 的十六进制表示
    val flacHeader = "66 4C 61 43"
    val headerBytes = ByteArray(4)
    FileInputStream(audioFile).use { it.read(headerBytes) }
    val isFlacMagic = (headerBytes[0] == 'f'.code.toByte() &&
        headerBytes[1] == 'L'.code.toByte() &&
        headerBytes[2] == 'a'.code.toByte() &&
        headerBytes[3] == 'C'.code.toByte())

    // Masking with 0xFF keeps negative signed bytes to two hex digits. For example, byte -1 prints
    // as FF rather than FFFFFFFF.
    val headerText = headerBytes.joinToString(" ") { b -> "%02X".format(b.toInt() and 0xFF) }

    if (isFlacMagic) {
        r.appendLine("FLAC 魔数匹配 → 未加密")
        return HeaderCheckResult(audioFile, r.toString(), null)
    }

    val filePath = "${activity.zoneId}/$fileName"
    val fileSize = audioFile.length()
    r.appendLine("加密文件头部: $headerText")
    r.appendLine("解密路径: $filePath")
    r.appendLine("文件大小: ${fileSize} bytes")
    val firstBlock = ByteArray(4)
    FileInputStream(audioFile).use { it.read(firstBlock) }
    val tds = System.currentTimeMillis()
    val decryptedHeader = CryptoUtils.decrypt(filePath, firstBlock, 0L)
    val decHeaderText = decryptedHeader.joinToString(" ") { b -> "%02X".format(b.toInt() and 0xFF) }
    val verify = if (decHeaderText == flacHeader) "✓" else "✗ 不是FLAC！"
    val elapsed = System.currentTimeMillis() - tds
    r.appendLine("解密后头部: $decHeaderText $verify (${elapsed}ms)")

    // The match is a text comparison against flacHeader. The decrypted bytes must be formatted
    // exactly like headerText: uppercase, two digits and single spaces.
    if (decHeaderText == flacHeader) {
        val decryptedFile = DecryptedFile(audioFile, filePath, fileSize)
        return HeaderCheckResult(null, r.toString(), decryptedFile)
    }

    r.appendLine("解密密钥或路径不匹配，请检查 crypto_stream.py 与 app 配置是否一致")
    val decryptedFile = null
    return HeaderCheckResult(decryptedFile, r.toString(), null)
}
