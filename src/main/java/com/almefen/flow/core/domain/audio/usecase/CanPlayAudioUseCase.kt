/*
 * Decides whether audio is playable from an optional path or file name.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.utils.FileSystem

class CanPlayAudioUseCase(
    private val fileSystem: FileSystem
) {

    operator fun invoke(filePath: String?, fileName: String?): Boolean {
        // A non-null path counts as playable without any existence check, the name is checked only
        // when the path is null, and both null gives false.
        return if (filePath != null)
            true
        else if (fileName != null)
            fileSystem.fileExists(fileName)
        else
            false
    }

}
