package app.device

/** MetadataSerializer's name for the payload metadata. */
typealias Metadata = EvaluationOutput
