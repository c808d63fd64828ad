package com.ixsafen.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixsafen.api.client.data.AuthSelfieUpload;
import com.ixsafen.api.client.token.mobile.MobileToken;
import com.ixsafen.api.client.token.mobile.MobileTokenUrlBuilder;
import com.xe.currency.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import stubserver.ApiServer;

/**
 * The token request and the selfie upload against the stand-in API on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class IxsafenApiClientTest {
    @Before
    public void setUp() {
        MobileTokenUrlBuilder.setUrlFormat(RuntimeEnvironment.getApplication().getString(R.string.ixsafen_api_url));
    }

    @Test
    public void tokensGoToTheirRegionsApiAndTheSelfieIsChecked() throws Exception {
        assertEquals("http://127.0.0.1:18080/ixsafen/us/v3/", new MobileToken("mt-sandbox-US.key").buildUrl());
        assertEquals("http://127.0.0.1:18080/ixsafen/eu/v3/", new MobileToken("mt-US.key", "US").buildUrl());
        assertEquals("http://127.0.0.1:18080/ixsafen/eu/v2/", new MobileToken("old-sandbox-US.key").buildUrl());

        ApiServer server = new ApiServer(ApiServer.DEFAULT_PORT, Paths.get("stubs/servers/rates.json"));
        server.start();
        try {
            IxsafenApiClient client = new IxsafenApiClient(new MobileToken("mt-sandbox-US.key"));
            String applicantId = client.requestApplicantId();
            assertNotNull(applicantId);

            AuthSelfieUpload live = client.uploadSelfie(applicantId, "selfie.png", "image/png", png(true));
            assertTrue(live.isSuccess());
            assertNotNull(live.getId());

            AuthSelfieUpload flat = client.uploadSelfie(applicantId, "selfie.png", "image/png", png(false));
            assertFalse(flat.isSuccess());
            assertEquals(0, flat.getAntispoofingScore(), 0);
            assertTrue(flat.getAntispoofingScore() < flat.getAntispoofingThreshold());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServerThatIsDownIsANetworkError() throws Exception {
        try {
            new IxsafenApiClient(new MobileToken("mt-sandbox-US.key")).requestApplicantId();
            fail();
        } catch (IxsafenApiClient.ApiException e) {
            fail(e.getMessage());
        } catch (IOException expected) {
            // nothing answers on the port
        }
    }

    /** A 64x64 picture: a grey gradient, or one flat grey. */
    private static byte[] png(boolean gradient) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                int grey = gradient ? x * 4 : 128;
                image.setRGB(x, y, grey << 16 | grey << 8 | grey);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
