package dispatch

import resume.Resumable

/** A [Resumable] that has been handed to a dispatcher; its toString describes the dispatch. */
interface DispatchedTask : Resumable
