package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import foundation.TestApp;

import app.login.KeyValueStore;
import app.transition.PayRepository;
import app.transition.RealMainViewModel;

import com.calrotec.common.api.base.BaseResponse;
import com.calrotec.common.api.base.Result;
import com.calrotec.common.model.ConfigModel;
import com.calrotec.common.model.ConfigModelReq;
import com.calrotec.common.model.CreateUserReq;
import com.calrotec.common.model.PayOrderInfo;
import com.calrotec.common.model.UserInfoModel;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.StandInServers;

/** The view models' backend calls against the in-memory backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BackendTest {

  @BeforeClass
  public static void servers() throws Exception {
    StandInServers.start();
  }

  private static UserInfoModel createUser(RealMainViewModel vm, String androidId) throws Exception {
    vm.createUserOrQuery(new CreateUserReq("054", "oaid", "1", "model", "os", "V1.0.1", "自然量", "dev", androidId, "A"));
    BaseResponse<UserInfoModel> r = Await.until(vm.userInfoLiveData::getValue);
    assertTrue(r.getSucc());
    return r.getData();
  }

  @Test
  public void userCreateQueryAndBind() throws Exception {
    RealMainViewModel vm = new RealMainViewModel();
    UserInfoModel user = createUser(vm, "a1");
    assertEquals("0", user.isMember());
    assertEquals(0, user.isBindPhone());

    vm.queryUserInfo(user.getUserId());
    BaseResponse<UserInfoModel> queried = Await.until(() -> vm.userInfoFlow.getValue().getCode() == 101 ? null : vm.userInfoFlow.getValue());
    assertEquals(user, queried.getData());

    vm.bindUser("054", "dev", user.getUserId(), "login-token");
    assertTrue(Await.until(vm.bindUserLiveData::getValue).getSucc());
    assertEquals(1, ((Number) StandInServers.backend.user(user.getUserId()).get("isBindPhone")).intValue());
  }

  @Test
  public void configFromDataFile() throws Exception {
    RealMainViewModel vm = new RealMainViewModel();
    vm.getConfigInfo(new ConfigModelReq("054", "refund_url"));
    ConfigModel refund = Await.until(vm.configLiveData::getValue).getData();
    assertEquals(StandInServers.backend.baseUrl() + "refund.html", refund.getProfileValue());

    vm.configLiveData.setValue(null);
    vm.getConfigInfo(new ConfigModelReq("054", "pay_url"));
    String pay = Await.until(vm.configLiveData::getValue).getData().getProfileValue();
    assertEquals(StandInServers.backend.baseUrl() + "pay/a.html",
        new Gson().fromJson(pay, com.calrotec.common.model.PayConfigModel.class).getUrl_a());
  }

  @Test
  public void httpErrorBecomesErrorResult() throws Exception {
    String base = System.getProperty("app.api.baseUrl");
    System.setProperty("app.api.baseUrl", base + "missing/");
    try {
      RealMainViewModel vm = new RealMainViewModel();
      vm.getConfigInfo(new ConfigModelReq("054", "refund_url"));
      assertEquals("HTTP 404 Not Found", Await.until(vm.getErrorLiveData()::getValue).getErrMsg());
    } finally {
      System.setProperty("app.api.baseUrl", base);
    }
  }

  @Test
  public void payOrderForKnownUserOnly() throws Exception {
    UserInfoModel user = createUser(new RealMainViewModel(), "pay1");
    Map<String, Object> body = new HashMap<>();
    body.put("userId", user.getUserId());
    body.put("sku", 2);
    body.put("payChannel", "wechat");
    body.put("orderEntrance", "main");
    PayRepository repository = new PayRepository();
    Result<PayOrderInfo> ok = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getPayOrderInfo(body, c));
    String orderId = ((Result.Success<PayOrderInfo>) ok).getData().getPayParam().getPrepayId();
    assertEquals(user.getUserId(), StandInServers.backend.orders.stream()
        .filter(o -> orderId.equals(o.get("orderId"))).findFirst().get().get("userId"));

    body.put("userId", "nobody");
    Result<PayOrderInfo> error = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getPayOrderInfo(body, c));
    assertEquals("用户不存在", ((Result.Error) error).getException().getMessage());
  }
}
