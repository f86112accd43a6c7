package com.almefen.flow.core.domain.update

import com.almefen.flow.core.domain.values.Result

/**
 * 应用更新仓库接口
 *
 * 提供应用更新检查和下载能力
 */
interface UpdateRepository {
    /**
     * 检查是否有可用更新
     *
     * @param currentVersion 当前版本号
     * @return 更新信息，如果无更新则返回 null
     */
    suspend fun checkForUpdates(currentVersion: String): Result<UpdateInfo?>

    /**
     * 下载更新文件
     *
     * @param url 下载地址
     * @param expectedSize 预期文件大小
     * @param onProgress 进度回调，参数为(已下载字节, 总字节)
     * @return 下载后的文件路径
     */
    suspend fun downloadUpdate(
        url: String,
        expectedSize: Long?,
        onProgress: (Long, Long) -> Unit
    ): Result<String>
}
