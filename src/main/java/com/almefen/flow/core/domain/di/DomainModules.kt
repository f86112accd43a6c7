package com.almefen.flow.core.domain.di

import org.koin.core.module.Module
import org.koin.ksp.generated.module

/**
 * The library's whole graph, for the caller to load beside its own implementations.
 */
val domainModule: Module get() = DomainModule().module
