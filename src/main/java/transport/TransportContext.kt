package transport

/** State shared by the pipeline's stages. */
class TransportContext
