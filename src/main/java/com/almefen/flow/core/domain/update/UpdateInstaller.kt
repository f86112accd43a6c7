package com.almefen.flow.core.domain.update

import com.almefen.flow.core.domain.values.Result

/**
 * 应用更新安装处理器接口
 */
interface UpdateInstaller {
    /**
     * 安装更新
     *
     * @param path 更新文件路径
     * @return 成功或错误信息
     */
    suspend fun installUpdate(path: String): Result<Unit>
}
