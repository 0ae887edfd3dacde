package resume

/** Work that can be resumed later, such as a suspended call. */
interface Resumable
