package core.storage.cache.api.module

/**
 * Marks a model that a CacheModule may store as JSON.
 */
interface CacheContent
