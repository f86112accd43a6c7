/*
 * Declares file upload, existence check and extension lookup for domain code.
 */
package com.almefen.flow.core.domain.utils

interface FileSystem {
    suspend fun uploadFile(localPath: String, remotePath: String, bucketName: String)
    fun fileExists(path: String): Boolean
    fun getFileExtension(path: String): String
}
