/*
 * Serves the HTTP endpoints for revenue detail rows: listing them with amounts converted into one
 * currency, adding, updating and deleting single rows, and importing rows from an Excel upload.
 * Add and update first settle which customer account the row belongs to, looking it up by id or
 * account number and creating it through CustomerService when absent. They then build a
 * RevenueDetailDO with a two-decimal amount and hand it to RevenueService. Listing maps
 * RevenueDetailBO rows to RevenueDetailDTO, converting each amount through ExchangeManager.
 */
package com.garnotor.commision.web.api.revenue;

import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.biz.CustomerService;
import com.garnotor.commision.biz.RevenueService;
import com.garnotor.commision.common.enums.CurrencyEnum;
import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.model.CommisionException;
import com.garnotor.commision.common.util.CurrencyUtil;
import com.garnotor.commision.core.ExchangeManager;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.dal.CustomerAccountDO;
import com.garnotor.commision.dal.RevenueDetailBO;
import com.garnotor.commision.dal.RevenueDetailDO;
import com.garnotor.commision.web.base.ApiResponse;
import com.garnotor.commision.web.base.IdRequest;
import com.garnotor.commision.web.base.ListResponse;
import com.garnotor.commision.web.config.UserContextHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/revenue/detail")
public class RevenueDetailApi {

    /**
     * Injected collaborators; the class holds no other state, so concurrent requests share only
     * these beans.
     */
    @Autowired
    private RevenueService revenueService;
    @Autowired
    private CustomerService customerService;
    @Autowired
    private AgentService agentService;
    @Autowired
    private ExchangeManager exchangeManager;

    @RequestMapping("/list")
    @ResponseBody
    public ApiResponse<ListResponse<RevenueDetailDTO>>list(@RequestBody RevenueDetailListRequest request){
        // Only null falls back to HKD; an empty string is passed on to the exchange conversion as
        // it is.
        String currency = request.getCurrency()==null?CurrencyEnum.HKD.name():request.getCurrency();
        List<RevenueDetailBO> revenueDetailBOList = revenueService.listDetail(request.getRevenueId(), request.getCustomerAccount());
        return ApiResponse.succ(ListResponse.of(buildDTOs(revenueDetailBOList,currency)));
    }


    @RequestMapping("/add")
    public ApiResponse add(@Valid @RequestBody RevenueDetailAddRequest request){
        Integer customerAccountId;
        Integer agentId;
        CustomerAccountDO existAccountDO;
        // The account must be identifiable by an id or a non-empty account number; with neither,
        // PARAM_ERROR is thrown before anything is read or written.
        if (request.getCustomerAccountId()==null && StringUtils.isEmpty(request.getAccount())){
            throw new CommisionException(ErrorEnum.PARAM_ERROR,"請輸入客戶帳戶");
        }
        customerAccountId = request.getCustomerAccountId();
        agentId = request.getAgentId();
        // A given id wins and the account number is ignored. Without an id, an existing account
        // with that number supplies both id and agent, replacing the request's agentId; otherwise
        // a new account is created from the request's bank, number and agent.
        if (request.getCustomerAccountId() == null){
            existAccountDO = customerService.getCustomerAccountByAccount(request.getAccount());
            if (existAccountDO != null){
                customerAccountId = existAccountDO.getId();
                agentId = existAccountDO.getAgentId();
            }else {
                customerAccountId  = customerService.addCustomerAccount(customerService.buildAccountDO(request.getBankId(),request.getAccount(), agentId, UserContextHelper.getCurrentUserId()));
            }
        } else {
            // An unknown id is rejected with DATA_NOT_FOUND, and the agent always comes from the
            // stored account, never from the request.
            existAccountDO = customerService.getCustomerAccountById(customerAccountId);
            if (existAccountDO == null) {
                throw new CommisionException(ErrorEnum.DATA_NOT_FOUND, ErrorEnum.DATA_NOT_FOUND.getDesc());
            }
            agentId = existAccountDO.getAgentId();
        }
        // These ids are written back into the request because buildDO reads them from there.
        request.setAgentId(agentId);
        request.setCustomerAccountId(customerAccountId);
        RevenueDetailDO revenueDetailDO = buildDO(request);
        // buildDO does not set gmtCreate, so it is stamped here.
        revenueDetailDO.setGmtCreate(new Date());
        revenueService.addDetail(revenueDetailDO);
        return ApiResponse.succ();
    }



    @RequestMapping("/update")
    public ApiResponse update(@Valid @RequestBody RevenueDetailUpdateRequest request){
        //1.如果帳戶號碼存在 找出該帳戶所在Account否和該佣金所屬於客戶的Account是否相同,如果不同修改用戶Account爲當前Agent
        //2.如果帳戶號碼不存在,直接新建
        //3.每筆佣金在表單中可修改所屬代理
        CustomerAccountDO customerAccountDO = customerService.getCustomerAccountByAccount(request.getAccount());
        // The agent text is treated as an agent id when it is all digits and as an agent name
        // otherwise; a digit string beyond int range makes Integer.parseInt throw
        // NumberFormatException.
        String agent = request.getAgent();
        Integer customerAccountId = null;
        // No account has this number, so the agent must resolve to an existing AgentDO before a
        // new account is created and bound to it.
        if (customerAccountDO == null){
            AgentDO agentDO = null;
            if (StringUtils.isNumeric(agent)){
                agentDO = agentService.getById(Integer.parseInt(agent));
            }else {
                agentDO = agentService.getByName(agent);
            }
            if (agentDO == null) {
                throw new CommisionException(ErrorEnum.DATA_NOT_FOUND, "員工不存在");
            }
            customerAccountId = customerService.addCustomerAccount(customerService.buildAccountDO(request.getBankId(), request.getAccount(), agentDO.getId(), UserContextHelper.getCurrentUserId()));
        }else {
            customerAccountId = customerAccountDO.getId();
            // For an existing account only a numeric agent can reassign it, and only when it
            // differs: stored agent 7 with request "9" saves agent 9 and a new gmtModified, while
            // "7" or a name writes nothing.
            if (StringUtils.isNumeric(agent) &&
                    !Objects.equals(customerAccountDO.getAgentId(), Integer.parseInt(agent))){
                customerAccountDO.setAgentId(Integer.parseInt(agent));
                customerAccountDO.setGmtModified(new Date());
                customerService.updateCustomerAccount(customerAccountDO);
            }
        }

        // The detail row is written after any account change, pointing at the account id found or
        // created above.
        revenueService.updateDetail(buildDO(request,customerAccountId));
        return ApiResponse.succ();
    }

    @RequestMapping("/delete")
    public ApiResponse delete(@Valid @RequestBody  IdRequest request){
        // The id goes straight to RevenueService; nothing here checks that the row exists.
        revenueService.deleteDetail(request.getId());
        return ApiResponse.succ();
    }

    @RequestMapping("/import")
    @ResponseBody
    public ApiResponse importRevenue(@Valid @RequestParam("file") MultipartFile file, @NotBlank String year, @NotBlank String quarter) throws IOException {
        // The type is judged only by the uploaded name's extension, case-insensitively; failed
        // checks return error responses instead of throwing.
        String fileType = getFileTypeByName(file.getOriginalFilename());
        if (!"xls".equals(fileType) && !"xlsx".equals(fileType)){
            return ApiResponse.error(ErrorEnum.PARAM_ERROR,"請上傳Excel格式文件");
        }
        // The quarter value "ALL" is rejected so that each import targets one named quarter; other
        // values pass on unchecked.
        if ("ALL".equals(quarter)){
            return ApiResponse.error(ErrorEnum.PARAM_ERROR,"請選擇具體導入的季度");
        }
        revenueService.importRevenueDetail(year,quarter,UserContextHelper.getCurrentUserId(),file.getInputStream());
        return ApiResponse.succ();
    }

    /**
     * Returns the lowercased text after the last dot, e.g. "Report.Q1.XLSX" gives "xlsx"; a name
     * without a dot returns the whole name, which then fails the Excel check.
     */
    private String getFileTypeByName(String fileName){
        String[] strs=fileName.split("\\.");
        return strs[strs.length - 1].toLowerCase();
    }


    /**
     * Builds the row for add from a request whose account id the caller has already filled in. The
     * pattern "#.00" gives exactly two decimals with no grouping and no forced leading zero, so
     * "1234.5" becomes "1234.50" and "0.5" becomes ".50"; non-numeric text makes
     * Double.parseDouble throw NumberFormatException.
     */
    private RevenueDetailDO buildDO(RevenueDetailAddRequest request){
        DecimalFormat df=new DecimalFormat("#.00");
        RevenueDetailDO revenueDetailDO = new RevenueDetailDO();
        revenueDetailDO.setOrderNo(request.getOrderNo());
        revenueDetailDO.setCurrency(request.getCurrency());
        revenueDetailDO.setAmount(df.format(Double.parseDouble(request.getAmount())));
        revenueDetailDO.setRevenueId(request.getRevenueId());
        revenueDetailDO.setCustomerAccountId(request.getCustomerAccountId());
        revenueDetailDO.setCreator(UserContextHelper.getCurrentUserId());
        return revenueDetailDO;
    }

    /**
     * Builds the update row with only id, currency, amount, account id and creator set; the amount
     * is reformatted as for add, and the account id comes from the caller.
     */
    private RevenueDetailDO buildDO(RevenueDetailUpdateRequest request,Integer customerAccountId){
        DecimalFormat df=new DecimalFormat("#.00");
        RevenueDetailDO revenueDetailDO = new RevenueDetailDO();
        revenueDetailDO.setId(request.getId());
        revenueDetailDO.setCurrency(request.getCurrency());
        revenueDetailDO.setAmount(df.format(Double.parseDouble(request.getAmount())));
        revenueDetailDO.setCustomerAccountId(customerAccountId);
        revenueDetailDO.setCreator(UserContextHelper.getCurrentUserId());
        return revenueDetailDO;
    }


    /**
     * Maps rows in order, and a null or empty list yields an empty list. Each amount is converted
     * from the row's own currency into the requested one, then formatted by CurrencyUtil into
     * text.
     */
    private List<RevenueDetailDTO> buildDTOs(List<RevenueDetailBO> revenueDetailBOList,String currency){
        if (CollectionUtils.isEmpty(revenueDetailBOList)){
            return Lists.newArrayList();
        }
        List<RevenueDetailDTO> dtos = new ArrayList<>(revenueDetailBOList.size());

        for (RevenueDetailBO revenueDetailBO : revenueDetailBOList) {
            RevenueDetailDTO dto = new RevenueDetailDTO();
            dto.setId(revenueDetailBO.getId());
            dto.setOrderNo(revenueDetailBO.getOrderNo());
            dto.setCustomerName(revenueDetailBO.getCustomerName());
            dto.setCustomerAccount(revenueDetailBO.getCustomerAccount());
            dto.setAgent(revenueDetailBO.getAgentId());
            dto.setAgentName(revenueDetailBO.getAgentName());
            Double amount = exchangeManager.changeExchangeRate(revenueDetailBO.getAmount(), revenueDetailBO.getCurrency(), currency);
            dto.setAmount(CurrencyUtil.format(amount));
            dtos.add(dto);
        }
        return dtos;
    }
}
