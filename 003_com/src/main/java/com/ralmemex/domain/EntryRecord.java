package com.ralmemex.domain;

/**
 * Record type that references point at; its fields are not known from the files that use it, so
 * only the type stands here.
 */
public abstract class EntryRecord extends DomainVariable
{
}
