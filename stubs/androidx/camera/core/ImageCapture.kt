// Stand-in for CameraX's ImageCapture, which the camera screen keeps (not served here).
package androidx.camera.core

/**
 * An empty class here, unlike CameraX's.
 */
class ImageCapture
