/*
 * A marker class that carries Koin metadata for saveNoteUseCase in the notes domain module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * It needs three collaborators from different domains: NotesRepository, GetUserUseCase from auth,
 * and TranscriptionSessionsRepository from audio. The result is bound as SaveNoteUseCase.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.notes.di.saveNoteUseCase", moduleTagId="xbfkyh:ComVoiceFlowCoreDomainNotesDiNotesDomainModule", dependencies=["notesRepository:com.almefen.flow.core.domain.notes.repositories.NotesRepository", "getUserUseCase:com.almefen.flow.core.domain.auth.usecases.GetUserUseCase", "transcriptionSessionsRepository:com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository"], binds=["com.almefen.flow.core.domain.notes.usecases.SaveNoteUseCase"])
public class _KSP_ComVoiceFlowCoreDomainNotesDiSaveNoteUseCase
