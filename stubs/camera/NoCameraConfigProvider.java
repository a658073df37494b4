// Stand-in for the device camera: CameraX configured with no camera, since the host has none.
// Registered in the manifest as CameraX's default config provider (the place camera-camera2 takes on a device).
package camera;

import android.util.Size;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.stabilization.VideoStabilization;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoCameraConfigProvider implements CameraXConfig.Provider {
    @Override
    public CameraXConfig getCameraXConfig() {
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, limiter, timeout, config, calculator) -> new NoCameras())
                .setDeviceSurfaceManagerProvider((context, manager, ids) -> new NoSurfaces())
                .setUseCaseConfigFactoryProvider(context -> UseCaseConfigFactory.EMPTY_INSTANCE)
                .build();
    }

    /** Reports no cameras; asking for one fails. */
    static class NoCameras implements CameraFactory {
        private final Coordinator coordinator = new Coordinator();

        @Override public CameraInternal getCamera(String cameraId) {
            throw new IllegalArgumentException("no camera " + cameraId);
        }
        @Override public Set<String> getAvailableCameraIds() { return Collections.emptySet(); }
        @Override public CameraCoordinator getCameraCoordinator() { return coordinator; }
        /**
         * Returns null here, where CameraX's Camera2 factory returns its camera manager.
         */
        @Override public Object getCameraManager() { return null; }
        @Override public androidx.camera.core.impl.Observable<List<androidx.camera.core.CameraIdentifier>> getCameraPresenceSource() { return null; }
        @Override public void onCameraIdsUpdated(List<String> ids) { }
    }

    /** With no camera there are no streams to configure. */
    static class NoSurfaces implements CameraDeviceSurfaceManager {
        @Override public SurfaceConfig transformSurfaceConfig(int mode, String cameraId, int format, Size size, StreamUseCase useCase) {
            throw new IllegalArgumentException("no camera " + cameraId);
        }
        @Override public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int mode, String cameraId, List<AttachedSurfaceInfo> attached,
                Map<UseCaseConfig<?>, List<Size>> configs, VideoStabilization stabilization, boolean a, boolean b, boolean c) {
            throw new IllegalArgumentException("no camera " + cameraId);
        }
        @Override public void onCamerasUpdated(List<String> ids) { }
    }

    /** No concurrent cameras with no cameras. */
    static class Coordinator implements CameraCoordinator {
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;

        @Override public List<List<CameraSelector>> getConcurrentCameraSelectors() { return Collections.emptyList(); }
        @Override public List<CameraInfo> getActiveConcurrentCameraInfos() { return Collections.emptyList(); }
        @Override public void setActiveConcurrentCameraInfos(List<CameraInfo> infos) { }
        @Override public String getPairedConcurrentCameraId(String cameraId) { return null; }
        @Override public int getCameraOperatingMode() { return mode; }
        @Override public void setCameraOperatingMode(int mode) { this.mode = mode; }
        /**
         * Listeners are dropped here, so no mode change reaches them; CameraX's Camera2
         * coordinator notifies its listeners when the operating mode changes.
         */
        @Override public void addListener(ConcurrentCameraModeListener listener) { }
        @Override public void removeListener(ConcurrentCameraModeListener listener) { }
        @Override public void shutdown() { }
        @Override public void onCamerasUpdated(List<String> ids) { }
    }
}
